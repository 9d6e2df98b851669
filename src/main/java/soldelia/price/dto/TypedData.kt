/*
 * Base for data whose subclasses each supply a type string, which may be null.
 */
package soldelia.price.dto

abstract class TypedData {
    abstract val type: String?
}
