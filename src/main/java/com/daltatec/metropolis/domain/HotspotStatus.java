/*
 * Hotspot states; the database stores their ordinals, so their order matters.
 */
package com.daltatec.metropolis.domain;

public enum HotspotStatus {
	NEW,
	ACTIVE,
	TO_BE_VERIFIED,
	CAPTURED,
	BSSID_OK
	
	
}
