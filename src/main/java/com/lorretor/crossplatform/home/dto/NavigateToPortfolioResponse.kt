package com.lorretor.crossplatform.home.dto

/**
 * Void response type for the portfolio navigation.
 */
public object NavigateToPortfolioResponse
