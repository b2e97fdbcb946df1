package za.co.immedia.alchemy.utils.playlist_utils

import android.content.Context

// Plain-function forms of PlayListUtils' Context extensions, as the player calls them.

fun createShuffleAudioList(context: Context) = context.createShuffleAudioList()

fun getPlayListSorted(context: Context) = context.getPlayListSorted()

fun getNextAudioFromShuffleList(context: Context, podcastId: String) = context.getNextAudioFromShuffleList(podcastId)

fun getPrevAudioFromShuffleList(context: Context, podcastId: String) = context.getPrevAudioFromShuffleList(podcastId)
