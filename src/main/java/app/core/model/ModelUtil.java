package app.core.model;

import java.util.Iterator;
import java.util.Map;

/**
 * Gives copies of elements the connections their originals had among themselves.
 */
public class ModelUtil {

	private ModelUtil() {
	}

	/** For clones: map of original element to clone. */
	public static void cloneConnections(Map clonesByOriginal) {
		relink(clonesByOriginal);
	}

	/** For pasted copies: map of original element to copy. */
	public static void copyConnections(Map copiesByOriginal) {
		relink(copiesByOriginal);
	}

	/**
	 * Connects the copies as their originals are connected, for each connection
	 * whose two ends were both copied.
	 */
	public static void relink(Map copiesByOriginal) {
		for (Iterator i = copiesByOriginal.keySet().iterator(); i.hasNext();) {
			Object original = i.next();
			if (!(original instanceof ElementModel)) {
				continue;
			}
			for (Iterator c = ((ElementModel) original).getSourceConnections().iterator(); c.hasNext();) {
				Object next = c.next();
				if (!(next instanceof Connection2)) {
					continue;
				}
				Connection2 connection = (Connection2) next;
				Object source = copiesByOriginal.get(connection.getSource());
				Object target = copiesByOriginal.get(connection.getTarget());
				if (source instanceof ElementModel && target instanceof ElementModel) {
					new Connection2((ElementModel) source, (ElementModel) target, connection.getType());
				}
			}
		}
	}
}
