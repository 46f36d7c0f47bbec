/*
 * An empty public class with no members or behaviour of its own.
 */
package cn.garberio.screencast;

public class DataBindingTriggerClass {
}
