package ads

typealias AdConfigTask = app.ads2.TaskRunner
