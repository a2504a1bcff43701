/*
 * Three edition values; new App instances start as FREE.
 */
package agc.AgcEngine.Lingkaran.dataobjects;

public enum EAppType {
	FREE,
	PRO,
	FREE_PRO
}
