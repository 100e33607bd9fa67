/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.jalnolin.bankpgm;

class PlaceholderE {

}
