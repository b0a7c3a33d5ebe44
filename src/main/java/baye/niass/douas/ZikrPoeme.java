/*
 * One verse line from a resource file, stored as an item with its poem flag set.
 */
package baye.niass.douas;

import java.io.Serializable;

/**
 * Les vers du zikr
 * 
 */
public class ZikrPoeme extends ZikrObject implements Serializable {

	private static final long serialVersionUID = 1L;

	public ZikrPoeme(String name) {
		super(name);
		this.poeme = true;
	}
}
