/*
 * Interface with no methods, accepted as the callback type of DatabaseInitializer.init.
 */
package com.velberio.pf.database;

public interface InitCallback {}
