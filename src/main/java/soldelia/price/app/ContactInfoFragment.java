package soldelia.price.app;

/** The contact tab of an NSP product (the product's contact HTML). */
public class ContactInfoFragment extends ContactFragment {
}
