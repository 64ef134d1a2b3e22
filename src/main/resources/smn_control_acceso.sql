-- The tables that resumen.insertarResumen writes, with only the columns it names.
CREATE SCHEMA smn_control_acceso;

CREATE SEQUENCE smn_control_acceso.seq_smn_resumen_marcajes;

CREATE TABLE smn_control_acceso.smn_resumen_marcajes
(
	smn_resumen_marcajes_id integer,
	smn_personal_id integer,
	smn_entidad_rf integer,
	smn_sucursal_rf integer,
	smn_estructura_organizacional_rf integer,
	smn_centro_costo_rf integer,
	rmk_fecha date,
	smn_horarios_id integer,
	rmk_tiempo_asistencia integer,
	rmk_tiempo_retrasos integer,
	rmk_tiempo_ausencias integer,
	rmk_tiempo_descanso integer,
	rmk_tiempo_extras integer,
	rmk_tiempo_permisos integer,
	rmk_estatus text,
	rmk_idioma text,
	rmk_usuario text,
	rmk_fecha_registro date,
	rmk_hora time
);

CREATE TABLE smn_control_acceso.smn_mov_marcajes
(
	smn_personal_rf integer,
	mrk_marcaje_fecha timestamp,
	mrk_estatus text
);
