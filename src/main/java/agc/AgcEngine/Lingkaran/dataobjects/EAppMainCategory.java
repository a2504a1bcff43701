/*
 * Three fixed main category values: GAME, APP and LWP.
 */
package agc.AgcEngine.Lingkaran.dataobjects;

public enum EAppMainCategory {
	GAME,
	APP,
	LWP
}
