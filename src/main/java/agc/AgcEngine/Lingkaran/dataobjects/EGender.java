/*
 * Three gender values; new App instances start as UNISEX.
 */
package agc.AgcEngine.Lingkaran.dataobjects;

public enum EGender {
	MALE,
	FEMALE,
	UNISEX
}
