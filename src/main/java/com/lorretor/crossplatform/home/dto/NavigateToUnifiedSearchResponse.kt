package com.lorretor.crossplatform.home.dto

/** Void response type for the unified search navigation. */
public object NavigateToUnifiedSearchResponse
