-- Surface settings for the benchmark run. Sizes are in bits; 0 samples turns multisampling off.
red_size = 8;
green_size = 8;
blue_size = 8;
alpha_size = 8;
stencil_size = 0;
depth_size = 16;
fsaa_samples = 0;
