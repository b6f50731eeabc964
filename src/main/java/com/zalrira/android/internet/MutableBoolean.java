/*
 * Wraps a boolean in an object so anonymous classes can change it and threads can lock and wait on
 * it.
 */
package com.zalrira.android.internet;

class MutableBoolean {
  public boolean value = true;
  public MutableBoolean(boolean value) { this.value = value; }
}
