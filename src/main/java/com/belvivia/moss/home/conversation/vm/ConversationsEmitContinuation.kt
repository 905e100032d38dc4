package com.belvivia.moss.home.conversation.vm
