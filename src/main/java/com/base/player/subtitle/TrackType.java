/*
 * Selects which list the adapter shows and how clicks are handled.
 */
package com.base.player.subtitle;

enum TrackType {
   audio,
   subtitle,
   fontSize;
}
