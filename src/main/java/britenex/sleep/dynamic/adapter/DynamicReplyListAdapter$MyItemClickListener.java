package britenex.sleep.dynamic.adapter;
