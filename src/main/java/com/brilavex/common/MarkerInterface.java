/*
 * Public interface that declares no methods.
 */
package com.brilavex.common;

public interface MarkerInterface {

}
