package com.lorretor.crossplatform.home.dto

/** Void response type for the discover templates navigation. */
public object NavigateToDiscoverTemplatesResponse
