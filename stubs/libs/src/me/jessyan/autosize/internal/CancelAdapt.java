/*
 * Stand-in for AndroidAutoSize (not served by any registry): marks an activity or fragment that
 * keeps the system's own density. No screen adaptation is made here, so the mark asks nothing.
 */
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
