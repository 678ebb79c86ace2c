/*
 * Package-private empty class with no fields or methods.
 */
package im.pubu.androidim.common.data;

class DataPlaceholder {

}
