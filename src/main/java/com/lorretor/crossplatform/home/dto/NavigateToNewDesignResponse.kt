package com.lorretor.crossplatform.home.dto

/** Void response type for the new design navigation. */
public object NavigateToNewDesignResponse
