package com.lorretor.crossplatform.home.dto

/** Void response type for the discover icons navigation. */
public object NavigateToDiscoverIconsResponse
