/*
 * Two constants with no fields or methods, compared by identity.
 */
package soldelia.price.app

/** Who delivers the app's pushes: Firebase (Google) or HMS push (Huawei devices without Google services). */
enum class PushProvider {
    Google,
    Huawei,
}
