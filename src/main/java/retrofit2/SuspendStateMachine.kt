package retrofit2
