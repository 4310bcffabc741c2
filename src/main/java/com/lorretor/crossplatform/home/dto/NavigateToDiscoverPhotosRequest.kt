package com.lorretor.crossplatform.home.dto

/** Used to open the home view which shows the discover photos in question. */
public object NavigateToDiscoverPhotosRequest
