package com.lorretor.crossplatform.home.dto

/**
 * Void response type for the templates search navigation.
 */
public object NavigateToTemplatesSearchResponse
