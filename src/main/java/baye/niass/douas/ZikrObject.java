package baye.niass.douas;

import java.io.Serializable;

/**
 * Une entrée de liste : un zikr (nom, description, clé du fichier de ses vers) ou un vers.
 */
public class ZikrObject implements Serializable {

	private static final long serialVersionUID = 1L;

	String name;
	String description;
	/**
	 * The file key that ZikrBuilder.build reads.
	 */
	String type;
	/**
	 * Set by ZikrPoeme: this entry is a verse.
	 */
	boolean poeme;

	public ZikrObject(String name) {
		this.name = name;
	}

	public ZikrObject(String name, String description, String type) {
		this.name = name;
		this.description = description;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	/**
	 * An entry with neither a file key nor a verse heads a sub-menu.
	 */
	public boolean isSubZikr() {
		return type == null && !poeme;
	}
}
