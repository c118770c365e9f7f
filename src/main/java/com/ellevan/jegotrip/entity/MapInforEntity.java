/*
 * Serializable pair of a map display name and a package name, set together by the constructor.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

public class MapInforEntity  implements Serializable
{
	private String mapName;
	private String mapPackgeName;
	/**
	 * Takes the package name first; both parameters are strings, so swapped arguments still
	 * compile.
	 */
	public MapInforEntity(String mapPackgeName,String mapName)
	{
		this.mapPackgeName = mapPackgeName;
		this.mapName       = mapName;
	}
	public String getMapName() {
		return mapName;
	}
	public void setMapName(String mapName) {
		this.mapName = mapName;
	}
	public String getMapPackgeName() {
		return mapPackgeName;
	}
	public void setMapPackgeName(String mapPackgeName) {
		this.mapPackgeName = mapPackgeName;
	}
}
