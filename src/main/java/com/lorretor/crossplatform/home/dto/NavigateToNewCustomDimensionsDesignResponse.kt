package com.lorretor.crossplatform.home.dto

/** Void response type for the new custom dimensions design navigation. */
public object NavigateToNewCustomDimensionsDesignResponse
