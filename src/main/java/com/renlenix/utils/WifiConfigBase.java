/*
 * Empty abstract base type that WifiConfigurator extends; it declares no members.
 */
package com.renlenix.utils;

public abstract class WifiConfigBase {
}
