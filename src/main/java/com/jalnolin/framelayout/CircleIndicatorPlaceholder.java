package com.jalnolin.framelayout;

/**
 * Empty package-private class with no members.
 */
class CircleIndicatorPlaceholder {
}
