package agc.AgcEngine.Lingkaran.dataobjects;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.HashMap;
import java.util.Map;

/**
 * Free name/value pairs attached to the app circles data.
 */
@XStreamAlias("Parameters")
public class Parameters {

	/**
	 * Names are HashMap keys: they have no order, and a repeated name holds one value.
	 */
	private Map<String, String> values = new HashMap<String, String>();
}
