/*
 * Distinct type for guest users that has exactly TMember's fields and behaviour.
 */
package soldelia.price.dto;

public class TGuest extends TMember {}
