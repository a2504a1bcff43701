package agc.AgcEngine.AppWebService.dataobjects;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * Name/value pairs of a request, kept in the order they were given.
 */
@XStreamAlias("Parameters")
public class Parameters {

	/**
	 * Each Parameter is written straight inside Parameters as a p element with n and v attributes,
	 * with no wrapping list.
	 */
	@XStreamImplicit
	private List<Parameter> parameters = new ArrayList<Parameter>();

	public Parameters () {
	}

	/**
	 * Names and values alternate, as in doSimpleRequest; an odd last entry is ignored.
	 */
	public Parameters (String[] namesAndValues) {
		if (namesAndValues != null) {
			// Pairs by position: {"a", "1", "b"} gives only a=1; null gives no parameters.
			for (int i=0; i<namesAndValues.length/2; ++i) {
				parameters.add(new Parameter(namesAndValues[i*2], namesAndValues[i*2+1]));
			}
		}
	}

	@XStreamAlias("p")
	public static class Parameter {
		@XStreamAlias("n")
		@XStreamAsAttribute
		private String name;
		@XStreamAlias("v")
		@XStreamAsAttribute
		private String value;

		public Parameter (String name, String value) {
			this.name = name;
			this.value = value;
		}
	}
}
