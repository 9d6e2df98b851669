/*
 * Checked exception with no fields or message of its own.
 */
package soldelia.price.exception;

public final class ForceAppUpdateException extends Exception {

}
