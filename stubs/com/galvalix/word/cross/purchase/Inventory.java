// Stands in for Play in-app billing, not the real library: the owned items of the stand-in IabHelper, which
// sells nothing unpaid, so the inventory is always empty.
package com.galvalix.word.cross.purchase;

public class Inventory {
}
