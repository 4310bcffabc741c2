package com.lorretor.document.dto
