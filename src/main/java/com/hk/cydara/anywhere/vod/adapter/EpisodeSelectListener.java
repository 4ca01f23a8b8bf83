/*
 * Callback given the tapped episode's list position as a string.
 */
package com.hk.cydara.anywhere.vod.adapter;

public abstract interface EpisodeSelectListener
{
  public abstract void onEpisodeSelected(String position);
}
