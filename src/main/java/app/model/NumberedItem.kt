/*
 * Declares a contract for items that expose a read-only integer number.
 */
package app.model

interface NumberedItem
{
    val number: Int
}
