// Stand-in for xUtils (not served by any registry here): names the entity class a query reads.
package com.lidroid.xutils.db.sqlite;

public class Selector {

	private final Class<?> entityType;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Class<?> getEntityType() {
		return entityType;
	}
}
