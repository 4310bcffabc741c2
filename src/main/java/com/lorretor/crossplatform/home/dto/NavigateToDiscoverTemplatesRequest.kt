package com.lorretor.crossplatform.home.dto

/** Used to open the home view which shows the discover templates in question. */
public object NavigateToDiscoverTemplatesRequest
