package com.lorretor.crossplatform.home.dto

/** Void response type for the discover photos navigation. */
public object NavigateToDiscoverPhotosResponse
