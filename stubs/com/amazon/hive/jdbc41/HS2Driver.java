/*
 * Stand-in for Amazon's Hive JDBC driver (com.amazon.hive.jdbc41.HS2Driver, not served by any registry):
 * loading it registers the Apache Hive driver, which serves the jdbc:hive2:// connections.
 */
package com.amazon.hive.jdbc41;

import org.apache.hive.jdbc.HiveDriver;

public class HS2Driver extends HiveDriver {
}
