package com.lorretor.document.dto.text2
