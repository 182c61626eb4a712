/*
 * Empty marker type: its delivery alone is the signal, with no data carried.
 */
package com.pridatia.user.event;

public class SetPwdEvent {
}
