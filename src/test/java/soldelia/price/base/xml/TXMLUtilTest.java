/*
 * Unit test of TXMLUtil's member login and logout readers on old XML API replies. The login reader
 * returns a Hashtable keyed by element name: "status" always, and "member" only when a member
 * element came, with the sibling encoded value stored on the member. The logout reader returns
 * just the status, or null when the reply has none.
 */
package soldelia.price.base.xml;

import org.junit.Test;

import java.util.Hashtable;

import soldelia.price.base.dto.TMember;
import soldelia.price.base.dto.TStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Member login and logout replies of the old XML API, read by TXMLUtil through TSAXParserBase. */
public class TXMLUtilTest {

    @Test
    public void loginReadsStatusMemberAndEncodedAndLogoutReadsStatus() throws Exception {
        // The result is keyed "status" and "member", and each value is cast to its type by the
        // caller.
        Hashtable<String, Object> login = TXMLUtil.memberClasslogin("<?xml version=\"1.0\" encoding=\"UTF-8\"?><price_com_hk>"
                + "<status><type>success</type><code>0</code><message>Welcome</message></status>"
                + "<member><uid>42</uid><username>amy</username><nickname>Amy</nickname></member>"
                + "<encoded>tok3n</encoded></price_com_hk>");

        TStatus status = (TStatus) login.get("status");
        assertEquals("success", status.getType());
        assertEquals("Welcome", status.getMessage());
        TMember member = (TMember) login.get("member");
        assertEquals("42", member.getUid());
        assertEquals("amy", member.getUsername());
        // The encoded value is a sibling of member in the XML, but it is read back from the member
        // object.
        assertEquals("tok3n", member.getEncoded());

        // a refused login has a status and no member
        Hashtable<String, Object> refused = TXMLUtil.memberClasslogin("<price_com_hk><status><type>error</type>"
                + "<code>101</code><message>Wrong password</message></status></price_com_hk>");
        assertEquals("101", ((TStatus) refused.get("status")).getCode());
        // A Hashtable cannot hold null values, so a refused login has no "member" key at all.
        assertFalse(refused.containsKey("member"));

        TStatus logout = TXMLUtil.memberClasslogout("<price_com_hk><status><type>success</type><code>0</code>"
                + "<message>Bye</message></status></price_com_hk>");
        assertEquals("Bye", logout.getMessage());
        // A reply with no status element gives null.
        assertNull(TXMLUtil.memberClasslogout("<price_com_hk/>"));
    }
}
