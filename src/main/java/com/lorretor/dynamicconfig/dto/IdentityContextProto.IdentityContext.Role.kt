package com.lorretor.dynamicconfig.dto
