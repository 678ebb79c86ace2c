/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.zendesk.sdk.network.impl;

class PlaceholderScope
{
}
