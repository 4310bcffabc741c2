package com.lorretor.crossplatform.home.dto

/** Used to open the home view which shows the discover icons in question. */
public object NavigateToDiscoverIconsRequest
