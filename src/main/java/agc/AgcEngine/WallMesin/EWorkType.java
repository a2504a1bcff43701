package agc.AgcEngine.WallMesin;

/**
 * Which edition runs: the free one or the pro one.
 */
public enum EWorkType {
	/**
	 * FREE comes before PRO for ordinal() and compareTo.
	 */
	FREE,
	PRO
}
